#!/bin/sh
# AARs: classes onto the class path, resources with the app's into R and target/resources.ap_.
set -e
mkdir -p target/classes target/test-classes target/generated-sources/r
for aar in target/aar/*.aar; do
  d=target/aar/x/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  dest=target/classes; case "$aar" in */androidx.test.*) dest=target/test-classes;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $dest -x 'META-INF/*'; done
  [ $dest = target/classes ] && [ -d "$d/res" -o -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
