#!/usr/bin/env bash
# Makes R (constant ids) for the app and every AAR that has resources, and the resources APK that
# Robolectric reads (src/test/resources/com/android/tools/test_config.properties names it).
set -euo pipefail
cd "$(dirname "$0")/.."
T="$(realpath -m "${1:-target}")"
mkdir -p "$T/generated-sources/r" "$T/classes"
args=(); pkgs=()
for a in "$T"/aars/*.aar; do
  d="${a%.aar}/"
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  # each AAR's classes (and the jars it carries) go on the class path through target/classes
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/app-res.apk"
# the app keeps its own Manifest (the permission names) in the same package
rm -f "$T/generated-sources/r/com/lanletix/chezhiyin/Manifest.java"
