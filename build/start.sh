#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric with the backend stand-in
# (com.daltarel.host.Start). Actions come from the file given as the first argument, or from
# standard input; after each one the screen in front is printed and saved as target/screens/NN.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/run.cp -Dmdep.includeScope=test >&2
cp=$(tr ':' '\n' < target/run.cp | grep -v '\.aar$' | paste -sd:)
exec java -Xmx3g --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$HOME/.m2/repository" \
  -cp "target/test-classes:target/classes:target/aar-classes:$cp" com.daltarel.host.Start "$@"
