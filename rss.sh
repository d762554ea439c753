#!/bin/bash
# Builds the program, lays out an installation under target/install and starts it there, with the
# station stand-in on the far end of COM1 (a socat pty pair). RSS_STATION=comparator attaches a
# comparator instead of a base station. The stand-in's software download side (FTP, echo port)
# serves on this machine's first IPv4 address, which the program's address check accepts; it is
# printed here. The processes started here end when the program exits.
set -e
cd "$(dirname "$0")"
ROOT=$PWD
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
INSTALL=$ROOT/target/install
mkdir -p "$INSTALL/data/temp" "$INSTALL/user/archive" "$INSTALL/line"
cat > "$INSTALL/common.properties" <<PROPS
rss.install_dir=$INSTALL
rss.data_dir=$INSTALL/data
rss.user_dir=$INSTALL/user
os.version=$(uname -r)
PROPS
[ -f "$INSTALL/data/connection.properties" ] || cp src/main/dist/connection.properties "$INSTALL/data/"
cp -n stubs/codeplugs/*.cp "$INSTALL/user/archive/" 2>/dev/null || true
CLASSPATH="$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")"
LINE=$INSTALL/line
rm -f "$LINE/station" "$LINE/com1"
socat pty,rawer,link="$LINE/station" pty,rawer,link="$LINE/com1" &
SOCAT=$!
trap 'kill $STATION $SOCAT 2>/dev/null' EXIT
for _ in $(seq 50); do [ -e "$LINE/station" ] && [ -e "$LINE/com1" ] && break; sleep 0.1; done
ADDRESS=$(hostname -I | tr ' ' '\n' | grep -m1 -E '^[0-9]+(\.[0-9]+){3}$')
echo "swdl.address=$ADDRESS" > "$INSTALL/swdl-address.properties"
echo "Station software download (FTP, echo port) on $ADDRESS"
java -cp "$CLASSPATH" station.StationStandIn "$LINE/station" \
     "$ROOT/stubs/station/${RSS_STATION:-basestation}.properties" "$ROOT/stubs/station/swdl.properties" \
     "$INSTALL/swdl-address.properties" > "$INSTALL/station.log" 2>&1 &
STATION=$!
cd "$INSTALL"
java -Djava.library.path="$ROOT/target/native" -Drss.port.COM1="$LINE/com1" \
     -cp "$CLASSPATH" rss.gui.shell.RssMain "$@"
