#!/usr/bin/env bash
# Unpacks each copied AAR into target/aar/<name>/ and its classes into target/classes
# (androidx.test:monitor only into target/aar, for the test class path).
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes jetified
# Pre-AndroidX AARs (they use android.support.*): rewritten to AndroidX by the served jetifier
# (../jetify/Jetify.java, class path target/jetifier) before unpacking. Each entry: the copied file
# name, then mappings for classes the library itself declares in an android.support package.
jetify=(
  "library-0.4.3"   # com.timehop.stickyheadersrecyclerview:library
  "recyclerview-swipe-1.1.4 android/support/v7/widget/helper/CompatItemTouchHelper=androidx/recyclerview/widget/CompatItemTouchHelper"
  "library-2.1.2"   # me.zhanghai.android.patternlock:library
)
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  for entry in "${jetify[@]}"; do
    read -r jname extra <<< "$entry"
    [ "$jname" = "$name" ] || continue
    if [ ! -f "jetified/$name.aar" ] || [ "$f" -nt "jetified/$name.aar" ]; then
      java -cp "jetifier/*" ../jetify/Jetify.java "$f" "jetified/$name.aar" $extra
    fi
    f="jetified/$name.aar"
  done
  if [ ! -f "aar/$name/classes.jar" ] || [ "$f" -nt "aar/$name/classes.jar" ]; then
    rm -rf "aar/$name"; mkdir -p "aar/$name"
    unzip -q -o "$f" -d "aar/$name"
  fi
  case "$name" in monitor-*) continue ;; esac
  [ -f "aar/$name/classes.jar" ] && unzip -q -o "aar/$name/classes.jar" -d classes -x 'META-INF/*' 2>/dev/null || true
done
# aapt 1 knows no <id name=".."/> tag (lifecycle 2.3 uses it): write it as an id item.
grep -rl '<id name=' aar/*/res/values* 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g'
