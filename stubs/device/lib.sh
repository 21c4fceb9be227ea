# Part of the phone stand-in (stubs/device): shared by the bin/ stand-ins. State of the stand-in's
# commands lives in ONE folder, $DEVICE_STATE (default /data/local/stand-in), laid by ../setup.
D=${DEVICE_STATE:-/data/local/stand-in}
mkdir -p "$D"
# kv_get FILE KEY: prints the last value of KEY in FILE (KEY=VALUE lines); fails if there is none.
kv_get() { [ -f "$1" ] && awk -v k="$2" 'index($0, k "=") == 1 { v = substr($0, length(k) + 2); f = 1 } END { if (f) print v; exit !f }' "$1"; }
# kv_set FILE KEY VALUE
kv_set() { { [ -f "$1" ] && awk -v k="$2" 'index($0, k "=") != 1' "$1"; printf '%s=%s\n' "$2" "$3"; } > "$1.new" && mv "$1.new" "$1"; }
# prop KEY: a property set with setprop, else the one in /system/build.prop.
prop() { kv_get "$D/props" "$1" || kv_get /system/build.prop "$1"; }
