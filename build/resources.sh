#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes.jar on the class path (target/classes),
# runs Debian's aapt over the manifest and the resources (the app's and the AARs'), making R.java
# and the resource package, and writes the config that points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T" && T=$(cd "$T" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/aar-classes" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
ress=()
pkgs=(com.tencent.qcloud.tim.uikit)
for a in "$T"/aar/*.aar; do
  [ -e "$a" ] || continue
  d="$T/aar-x/$(basename "$a" .aar)"
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/aar-classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    ress+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
cp -a "$T/aar-classes/." "$T/classes/"
# the test-only AARs (Robolectric's androidx.test monitor) go on the test class path
for a in "$T"/aar-test/*.aar; do
  [ -e "$a" ] || continue
  unzip -q -o -p "$a" classes.jar > "$T/aar-test/classes.tmp" && unzip -q -o "$T/aar-test/classes.tmp" -d "$T/test-classes"
done
rm -f "$T/aar-test/classes.tmp"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
# each test JVM (surefire fork N) finds the app's host names at its own loopback address 127.0.1.N
for n in 1 2 3 4 5 6 7 8; do
  sed "s/^127\.0\.0\.1 \([a-z0-9.-]*\.example\)$/127.0.1.$n \1/" src/test/resources/hosts > "$T/hosts-$n"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obnevel.app
PROPS
