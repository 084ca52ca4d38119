#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go into
# target/classes, their resources go to aapt beside src/main/res. aapt writes R (the app's and
# each library's) to target/generated-sources/r and the resource package to target/resources.ap_,
# which Robolectric reads through test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
target="$base/target"
aars="$target/aar"
unpacked="$target/aar-unpacked"
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/libs" ]; then
    for jar in "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v10 reads neither aapt2's <id name="x"/> form nor API 31's android:lStar.
    find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e '/<attr name="android:lStar"\/>/d'
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(IFS=:; echo "${packages[*]:-}")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_custom_package=com.dorlario.tongits"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$target/test-classes/com/android/tools/test_config.properties"
