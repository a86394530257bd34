#!/bin/sh
# The app's start: serves the theme stand-in (stubs/theme-server) on 127.0.0.1:8089, then runs the
# app from its launcher Activity in the Robolectric host (src/start/java/.../AppStart.java), which
# saves a picture of each screen it reaches under target/screens/.
cd "$(dirname "$0")/.."
python3 -m http.server 8089 --bind 127.0.0.1 --directory stubs/theme-server >/dev/null 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dcallshow.baseUrl=http://127.0.0.1:8089/
