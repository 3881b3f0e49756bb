#!/usr/bin/env bash
# Runs the app in Robolectric with the API stand-in: launches it, lets the home page load, prints
# the text on the screen and writes a PNG of it (default: start.png in this folder; a relative
# path is taken from the current folder).
set -euo pipefail
out=$(realpath -m "${1:-$(dirname "$0")/start.png}")
cd "$(dirname "$0")"
bash test.sh -q -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "-Dstart.png=$out"
