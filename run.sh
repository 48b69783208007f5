#!/usr/bin/env bash
# ./run.sh test  - builds the app and runs its tests under Robolectric
# ./run.sh start - starts the app under Robolectric against the backend stand-in
# Installs Debian's aapt, android-framework-res and unzip first when they are missing.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
case "${1:-test}" in
    test) mvn -B -ntp test ;;
    start) mvn -B -ntp -q test -Dtest=Start ;;
    *) echo "usage: $0 test|start" >&2; exit 2 ;;
esac
