#!/usr/bin/env bash
# Called by the build (maven-antrun-plugin): unpacks the AARs that Maven resolved, puts their
# classes on the class paths, and builds R and the resource apk with Debian's aapt.
# Arguments: the compile AARs, the test AARs (each a space-separated list), framework-res.apk.
set -euo pipefail
out=target/aar
rm -rf "$out"
mkdir -p "$out/test" target/classes target/test-classes target/generated-sources/r
# unzip exits 1 for warnings, such as an empty classes.jar or no META-INF to leave out.
classes() { [ -f "$1" ] || return 0; unzip -qqo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 1 ]; }
res=()
pkgs=com.IxroVel.RepublicDayFrames
for a in $1; do
  d=$out/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  classes "$d/classes.jar" target/classes
  if [ -d "$d/res" ]; then
    # aapt 10 does not know the <id name="..."/> shorthand.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  fi
done
for a in $2; do
  d=$out/test/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  classes "$d/classes.jar" target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$3" -J target/generated-sources/r -F target/app.ap_ --extra-packages "$pkgs"
