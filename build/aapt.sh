#!/usr/bin/env bash
# Makes the app's resources with Debian's aapt: R.java for the app's packages and for each Android
# library (AAR), and the resource package (.ap_) that Robolectric loads in the tests.
set -euo pipefail
: "${ROOT:?}" "${AARS:?}" "${OUT:?}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="briverel.common com.briverel.base com.briverel.fortune com.briverel.fortunebar com.briverel.message com.briverel.my com.briverel.offline com.briverel.order com.briverel.orderform com.briverel.points com.prisavel.base com.prisavel.viewpager com.velmerex.other com.velmerex.waterproof cn.bingoogolapple.qrcode.zxing"

libres="$OUT/aar-res"
rm -rf "$libres"; mkdir -p "$libres"
res_args=(-S "$ROOT/src/main/res")
packages=$APP_PACKAGES
for d in "$AARS"/*.aar.d; do
  [ -d "$d/res" ] || continue
  name=$(basename "$d" .aar.d)
  cp -r "$d/res" "$libres/$name"
  # aapt doesn't know the newer <id name="x"/> tag of values files
  # Debian's aapt is older than the tool the libraries were made for: it doesn't know the <id> tag,
  # a format given again on an android: attribute, nor ids referred to before they are declared.
  find "$libres/$name" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$libres/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$libres/$name")
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages $pkg"
done

gen="$OUT/generated-sources/r"
tmp="$OUT/r-tmp"
rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m -J "$tmp" -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  --auto-add-overlay -I "$FRAMEWORK" --extra-packages "$(echo $packages | tr ' ' ':')" -F "$OUT/app.ap_"
# keep unchanged R files untouched, so that compile.sh sees no change
(cd "$tmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; fi
done
rm -rf "$tmp"

conf="$OUT/test-classes/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=com.briverel.waterplus
PROPS
