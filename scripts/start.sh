#!/usr/bin/env bash
# The start: runs the app in Robolectric from its launcher activity, or from the activity named
# as the first argument (MainActivity, ChangePasswordActivity), with the licence-server stand-in
# of stubs/ on 127.0.0.1. Prints the screen's texts and saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
activity="${1:-LoginActivity}"
port=18765
python3 scripts/prepare_android.py
java stubs/LicenseServer.java "$port" &
stub=$!
trap 'kill "$stub" 2>/dev/null' EXIT
mvn -q -B test -Dtest=AppStart -Dstart.activity="$activity" \
    -Dlawsoftmobile.baseUrl="http://127.0.0.1:$port/" -DtrimStackTrace=false
