#!/usr/bin/env bash
# Starts the stand-in web service and FTP server (stubs/), then
#   ./run.sh test    builds the app and runs all its tests under Robolectric;
#   ./run.sh start   starts the app in Robolectric from its launcher, SplashScreen, up to LoginScreen.
# The stand-in is stopped when the command ends.
set -e
cd "$(dirname "$0")"
case "$1" in
  test) goal=(test) ;;
  start) goal=(test -Dtest=StartTest) ;;
  *) echo "usage: $0 test|start" >&2; exit 2 ;;
esac
mvn -q -f stubs/pom.xml package
log=stubs/target/standin.log
java -cp "stubs/target/classes:stubs/target/dependency/*" stub.StandInServer stubs/seed.json stubs/pictures > "$log" 2>&1 &
stub=$!
trap 'kill $stub' EXIT
for i in $(seq 150); do
  grep -q "stand-in ready" "$log" && break
  kill -0 $stub 2>/dev/null || { cat "$log"; exit 1; }
  sleep 0.2
done
mvn "${goal[@]}" "${@:2}"
