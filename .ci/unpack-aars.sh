#!/bin/sh
# Unpacks each AAR in $1 into a folder beside it and its classes.jar into $2 (javac and Robolectric read them there).
set -e
mkdir -p "$2"
for a in "$1"/*.aar; do
  d="${a%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "$a")
  fi
  if [ -f "$d/classes.jar" ]; then
    (cd "$2" && jar xf "$d/classes.jar")
  fi
done
