#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <target dir> <framework-res.apk>
# Inputs : target/aars/*.aar (from dependency:copy-dependencies, includeTypes=aar, prependGroupId=true)
# Outputs: target/classes/** (AAR classes.jar + libs/*.jar contents), target/generated-sources/r/**/R.java,
#          target/resources.ap_ (binary resources for Robolectric), target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; TARGET=$2; FW=$3
AARS=$TARGET/aars; GEN=$TARGET/generated-sources/r
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "missing $FW (apt-get install -y android-framework-res)" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$GEN" "$AARS/x"
rm -rf "$GEN"/*
# explode each AAR into target/aars/x/<name>/ (jar xf: always present with a JDK)
for aar in "$AARS"/*.aar; do
  d="$AARS/x/$(basename "$aar" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$aar"); }
done
# aapt 1 knows no <id name=".."/> tag (lifecycle 2.3, savedstate 1.1): write it the old way
find "$AARS/x" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
res_args=(); pkgs=()
while IFS= read -r mf; do
  dir=$(dirname "$mf")
  # classes of the AAR go straight into the main output dir => on compile + test class path
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$TARGET/classes" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$mf" | head -1)")
  fi
done < <(find "$AARS/x" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)

pkgs+=(com.zero.magicshow)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" -S "$BASE/stubs/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$TARGET/resources.ap_"
set +x
mkdir -p "$TARGET/test-classes/com/android/tools"
# Robolectric 4.18.1 DefaultManifestFactory reads only these 3 keys (assets come from the apk via -A)
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.obrenia.bobo.pictureeditor
P
