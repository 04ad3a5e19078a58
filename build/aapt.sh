#!/bin/bash
# Unpacks the AARs that Maven copied, makes R with aapt from src/main/res and theirs, and writes
# Robolectric's test_config.properties. Argument: the build directory (target).
set -e
T=$(cd "$1" && pwd)
ROOT=$(pwd)
rm -rf "$T/aars" "$T/gen"
mkdir -p "$T/aars" "$T/gen" "$T/classes" "$T/test-config/com/android/tools"
RES=()
PKGS=com.qz.unionads
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J "$T/gen" -F "$T/resources.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.lorvotor.graffiti
P
