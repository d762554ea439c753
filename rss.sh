#!/bin/bash
# Builds the program, lays out an installation under target/install and starts it there.
set -e
cd "$(dirname "$0")"
ROOT=$PWD
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
INSTALL=$ROOT/target/install
mkdir -p "$INSTALL/data" "$INSTALL/user/archive"
cat > "$INSTALL/common.properties" <<PROPS
rss.install_dir=$INSTALL
rss.data_dir=$INSTALL/data
rss.user_dir=$INSTALL/user
os.version=$(uname -r)
PROPS
[ -f "$INSTALL/data/connection.properties" ] || cp src/main/dist/connection.properties "$INSTALL/data/"
cp -n stubs/codeplugs/*.cp "$INSTALL/user/archive/" 2>/dev/null || true
cd "$INSTALL"
java -Djava.library.path="$ROOT/target/native" \
     -cp "$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")" rss.gui.shell.RssMain "$@"
