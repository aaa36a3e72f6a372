#!/usr/bin/env bash
# Builds, starts the stand-ins from stubs/ on 127.0.0.1, then the MIDlet in MicroEmulator's window.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" standin.AccountServer 9501 target/standin-accounts.txt &
java -cp "$CP" standin.GameServer 9502 9503 &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -cp "$CP" org.microemu.app.Main --resizableDevice 240 320 --appclassloader system \
    --propertiesjad kjava.jad com.prirotor.kjava.main.MainMidlet
