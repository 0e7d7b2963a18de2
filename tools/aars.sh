#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes go into
# target/classes (or target/test-classes for test scope), their res/ join one aapt run, which
# writes R for the app and every library and the resource package Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/exploded $T/generated-sources/r
mkdir -p $T/exploded $T/classes $T/test-classes $T/generated-sources/r
RES=(); PKGS=()
for aar in $T/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")"); name=$(basename "$aar" .aar); dir=$T/exploded/$name
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out"; rm -f "$out/META-INF/MANIFEST.MF"
  done
  if [ "$scope" != test ] && [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.apk \
  ${EXTRA:+--extra-packages "$EXTRA"}
