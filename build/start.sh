#!/usr/bin/env bash
# Starts the program as the launcher would: SplashActivity under Robolectric, on the phone stand-in. Prints the
# texts on the screen it reaches and writes target/start.png (and target/start-drawer.png). --lock: with the
# app lock on, the lock screen. Runs as root (the stand-in lays /system, /data, /sdcard).
set -euo pipefail
cd "$(dirname "$0")/.."
stubs/device/setup
export PATH=$PWD/stubs/device/bin:$PATH
[ "${1:-}" = --lock ] && lock=true || lock=false
mvn -q -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dstart.lock=$lock 2>&1 \
  | grep -E '^(Splash|Main|Block|Drawer|Dialog|Screenshot|[A-Z][A-Za-z]*Activity):|ERROR|Exception'
