#!/usr/bin/env bash
# Compiles the app's manifest, res/ and assets/ with every library's res/ (Debian's aapt, framework-res
# of API 29 as the platform): R.java for the app and each library package, TARGET/resources.ap_, and
# the test_config.properties through which Robolectric finds them.
set -euo pipefail
main=$1 libs=$2 target=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=(-S "$main/res")
for res in "$libs"/*/res; do args+=(-S "$res"); done
[ -d "$main/assets" ] && args+=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(cat "$libs/packages.txt")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lannovo.sytetix
PROPS
