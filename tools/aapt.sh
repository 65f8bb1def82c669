#!/usr/bin/env bash
# Compiles the app's manifest, res/ and assets/ with every library's res/ (Debian's aapt, framework-res
# of API 29 as the platform): R.java for the app and each library package, TARGET/resources.ap_, and
# the test_config.properties through which Robolectric finds them.
# This aapt has no "navigation" resource type: navigation graphs are compiled as xml resources
# and R gets a navigation class that names the same ids.
set -euo pipefail
main=$1 libs=$2 target=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=$target/res
rm -rf "$res" && cp -r "$main/res" "$res"
navs=()
if [ -d "$res/navigation" ]; then
  mkdir -p "$res/xml"
  for f in "$res"/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$res/xml/"; done
  rmdir "$res/navigation"
fi
args=(-S "$res")
for res in "$libs"/*/res; do args+=(-S "$res"); done
[ -d "$main/assets" ] && args+=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(cat "$libs/packages.txt")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
r=$target/generated-sources/r/com/lannovo/sytetix/R.java
if [ ${#navs[@]} -gt 0 ]; then
  nav="    public static final class navigation {"
  for n in "${navs[@]}"; do
    nav+=" public static final int $n=$(sed -n "/class xml /,/}/ s/.* $n=\(0x[0-9a-f]*\);/\1/p" "$r");"
  done
  sed -i "s|^public final class R {|&\n$nav }|" "$r"
fi
# Some decompiled files name R.id and R.layout by their obfuscated names R.id_2 and R.layout_2: R gets
# copies of those two classes under those names.
for c in id layout; do
  copy=$(sed -n "/^    public static final class $c {/,/^    }/p" "$r" | sed "1s/class $c {/class ${c}_2 {/" | tr '\n' '\r')
  sed -i "s|^public final class R {|&\n$copy|" "$r" && sed -i 's/\r/\n/g' "$r"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lannovo.sytetix
PROPS
