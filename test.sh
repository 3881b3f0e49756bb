#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests (JDK 21+ needed: the machine's Temurin 25).
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME_25:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n1)}
export MAVEN_OPTS="${MAVEN_OPTS:-} --sun-misc-unsafe-memory-access=allow"
mvn -B -ntp test "$@"
