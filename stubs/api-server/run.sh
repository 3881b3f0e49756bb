#!/usr/bin/env bash
# STAND-IN: starts the news API stand-in (stubs/java/stubs/apiserver/ApiServer.java) on this machine.
# Usage: bash stubs/api-server/run.sh [port]   (default 8089, the app's api_base_url)
set -euo pipefail
cd "$(dirname "$0")/../.."
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n1)}
[ -f target/classes/stubs/apiserver/ApiServer.class ] || bash test.sh -q -DskipTests
cp=$(mvn -q -o dependency:build-classpath -Dmdep.outputFile=/dev/stdout 2>/dev/null || mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout)
exec "$JAVA_HOME/bin/java" -cp "target/classes:$cp" stubs.apiserver.ApiServer "$@"
