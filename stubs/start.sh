#!/usr/bin/env bash
# The start command (README): builds, then runs the API server stand-in and one screen under Robolectric.
# bash stubs/start.sh [activity class | deep link] [key=value | key:int=value ...]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile -DskipTests
mvn -q -B exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="--add-opens java.base/java.io=ALL-UNNAMED -Dstart.png=${START_PNG:-target/screen.png} -cp %classpath stubs.start.StartApp $*"
