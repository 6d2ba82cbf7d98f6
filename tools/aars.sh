#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied into
# <build>/aar, puts their classes into <build>/classes, and makes R.java for the app and for
# each AAR that has resources, plus the resource package that Robolectric loads.
set -euo pipefail
base=$1; out=$2
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x/test"
res=(); pkgs=()
for aar in "$out"/aar/*.aar; do
  d="$out/aar-x/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$out/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: only META-INF inside
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test) go to the test classes.
for aar in "$out"/aar-test/*.aar; do
  [ -f "$out/aar/$(basename "$aar")" ] && continue
  mkdir -p "$out/test-classes"; unzip -qo "$aar" classes.jar -d "$out/aar-x/test" >/dev/null
  unzip -qo "$out/aar-x/test/classes.jar" -d "$out/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
done
appres=()
[ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${appres[@]}" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.valtetor.loveart
PROPS
