#!/usr/bin/env bash
# Makes R (for the app, its modules and every AAR with resources) and the resource package from
# ../src/main/res and the AARs' res, then the config Robolectric reads.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
target="$app/target"
gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/no-sources" "$target/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs="com.ylz.ehui:com.module.appointment:com.taltalio.smartguidance:com.taltalio.paysdk:com.valterio.plugin.familyDoctor:com.valterio.plugin.medicineRemind"
for d in "$root"/libs/target/aar/*/; do
  case "$d" in */monitor-*) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs="$pkgs:$pkg"
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.taltalio.healthlinyi
PROPS
