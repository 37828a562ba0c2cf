#!/bin/sh
# The start: builds the app and runs the device stand-in (standin.DeviceRun), which reads its
# commands from the file given as the first argument, or from standard input.
#   stubs/start.sh [COMMANDS_FILE]
cd "$(dirname "$0")/.." || exit 1
mvn -q -B -DskipTests test-compile || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.bindRealServices=true -Djava.io.tmpdir=target \
    -Djava.security.manager=allow \
    -cp "target/test-classes:target/classes:$(cat target/test.classpath)" standin.DeviceRun "$@"
