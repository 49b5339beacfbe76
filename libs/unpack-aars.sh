#!/usr/bin/env bash
# Unpacks each copied AAR into target/aar/<name>/ and its classes into target/classes
# (androidx.test:monitor only into target/aar, for the test class path).
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  if [ ! -f "aar/$name/classes.jar" ] || [ "$f" -nt "aar/$name/classes.jar" ]; then
    rm -rf "aar/$name"; mkdir -p "aar/$name"
    unzip -q -o "$f" -d "aar/$name"
  fi
  case "$name" in monitor-*) continue ;; esac
  [ -f "aar/$name/classes.jar" ] && unzip -q -o "aar/$name/classes.jar" -d classes -x 'META-INF/*' 2>/dev/null || true
done
# aapt 1 knows no <id name=".."/> tag (lifecycle 2.3 uses it): write it as an id item.
grep -rl '<id name=' aar/*/res/values* 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g'
