#!/usr/bin/env bash
# Runs in Maven's generate-sources: lays the sources that are in the build, unpacks the AARs that
# maven-dependency-plugin copied to target/aar, makes their res readable by Debian's aapt, builds R and
# target/resources.ap_, the native libraries, and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD T=$PWD/target
mkdir -p "$T" && exec 9>"$T/.prepare.lock" && flock 9   # one build at a time lays target/
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/native" "$T/test-classes/com/android/tools"

# Sources in the build: every file of src/main/java that build/pending.txt does not list.
rm -rf "$T/src-in"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | { grep -vxF -f <(grep -v '^#' build/pending.txt | sed '/^$/d') || true; } | while read -r f; do
  mkdir -p "$T/src-in/$(dirname "$f")"; ln -s "$top/src/main/java/$f" "$T/src-in/$f"
done
mkdir -p "$T/src-in"

libres=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && libres+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# the app's assets, and the stand-in of its custom boot animation binary (stubs/assets)
assets=(-A src/main/assets -A stubs/assets)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" -F "$T/resources.ap_"

jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in stubs/andromeda/*.c src/main/c/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.pridalio.sta
PROPS
