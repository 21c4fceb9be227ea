#!/usr/bin/env bash
# Tries the pending files: compiles them with the files in the build (kotlinc, then javac, neither stops the
# other) and prints the errors per file and a count per folder; never fails. Full messages: target/try/errors.txt.
# Arguments: folders or files (paths under src/main/java) to try alone with the build's files; none: all files.
set -uo pipefail
cd "$(dirname "$0")/.."
top=$PWD W=${TRY_DIR:-$PWD/target/try}   # TRY_DIR: another work folder, for tries side by side
mkdir -p "$W"
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" -DincludeScope=compile >"$W/mvn.log" 2>&1 \
  || { tail -20 "$W/mvn.log"; exit 0; }
if [ ! -s "$W/kc/cp.txt" ]; then
  mkdir -p "$W/kc" && cat > "$W/kc/pom.xml" <<'POM'
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>kc</artifactId><version>1</version>
<dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>1.9.24</version></dependency></dependencies></project>
POM
  (cd "$W/kc" && mvn -q -B dependency:build-classpath -Dmdep.outputFile=cp.txt >/dev/null)
fi
rm -rf "$W/src" "$W/kt" "$W/jc"; mkdir -p "$W/src" "$W/kt" "$W/jc"
(exec 9>target/.prepare.lock && flock 9 && cp -a target/src-in/. "$W/src/")
if [ $# -eq 0 ]; then set -- .; fi
for a in "$@"; do
  (cd src/main/java && find "${a#src/main/java/}" -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
    mkdir -p "$W/src/$(dirname "$f")"; ln -sfn "$top/src/main/java/$f" "$W/src/$f"
  done
done
cp=$(cat "$W/cp.txt"):$top/target/classes
srcs=("$W/src" target/generated-sources/r); [ -d stubs/java ] && srcs+=(stubs/java)
java -cp "$(cat "$W/kc/cp.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
  -jvm-target 17 -cp "$cp" -d "$W/kt" "${srcs[@]}" >"$W/kotlinc.log" 2>&1
find "${srcs[@]}" -name '*.java' >"$W/javafiles"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -cp "$cp:$W/kt" -d "$W/jc" @"$W/javafiles" >"$W/javac.log" 2>&1
cat "$W/kotlinc.log" "$W/javac.log" | sed -e "s|file://||; s|$W/src/|src/main/java/|g; s|target/try/src/|src/main/java/|g; s|$top/||g" \
  | grep -E '^(e: )?[^ ]+\.(kt|java)(:[0-9]+|: \()' | sed 's/^e: //' >"$W/errors.txt"
echo "== errors per file"
sed -E 's/^([^:]+):.*/\1/' "$W/errors.txt" | sort | uniq -c | sort -k2
echo "== errors per folder"
sed -E 's/^([^:]+)\/[^/:]+:.*/\1/' "$W/errors.txt" | sort | uniq -c | sort -k2
echo "== total: $(wc -l <"$W/errors.txt") errors in $(sed -E 's/^([^:]+):.*/\1/' "$W/errors.txt" | sort -u | wc -l) files"
