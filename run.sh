#!/usr/bin/env bash
# Starts a program of the library: bash run.sh <main class> [args...]
# Builds it first (mvn compile); the run-time exports and class path are passed.
set -e
cd "$(dirname "$0")"
mvn -B -q compile
[ target/classpath.txt -nt pom.xml ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
export PATH="$PWD/stubs/bin:$PATH"
exec java --add-exports java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED \
  --add-exports java.desktop/sun.awt.shell=ALL-UNNAMED \
  --add-exports java.base/sun.net.www.protocol.http=ALL-UNNAMED \
  -cp "target/classes:$(cat target/classpath.txt)" "$@"
