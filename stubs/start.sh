#!/bin/bash
# The start: the device-management server stand-in on 127.0.0.1, then the app in Robolectric (stubs/host/AppHost.kt),
# printing the texts on the screen of the launcher activity or the one named.
# Usage: stubs/start.sh [ACTIVITY_CLASS]   with PUSH='{"type":"...","seldezoDeviceId":"dev-1",...}' to hand the app a
# push message, WORK=run to run its enqueued work, CONFIG='{...}' for more managed configuration, PORT to choose the server's port (default 8765; a server already
# listening there is used).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8765}
mkdir -p target # the server log's folder, before the first build of a clean clone
# a stand-in already serving the port (started by hand, with actions queued on it) is used as it is
if ! (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null; then
  java stubs/server/standin/DeviceServer.java "$port" dev-1 pw-1 enr-1 > target/start-server.log 2>&1 &
  server=$!
  trap 'kill $server 2>/dev/null; wait $server 2>/dev/null || true' EXIT
fi
until (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null; do sleep 0.2; done
mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dhost.port="$port" \
  -Dhost.activity="${1:-}" -Dhost.push="${PUSH:-}" -Dhost.work="${WORK:-}" -Dhost.config="${CONFIG:-}" -DtrimStackTrace=false \
  -Dsurefire.useFile=false 2>&1 | grep -v '^\[INFO\]\|^WARNING: \|^\[WARNING\]'
