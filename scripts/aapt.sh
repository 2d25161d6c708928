#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks every AAR that copy-dependencies put
# in target/aars, puts its classes on the class path (target/classes) and runs aapt once over the
# app's and the libraries' resources, making R and target/resources.ap_ for Robolectric.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aars/*/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
  done
  if [ -d "$dir/res" ]; then
    # aapt 0.2 reads no <id name="..."/> in values.
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
