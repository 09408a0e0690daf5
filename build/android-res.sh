#!/usr/bin/env bash
# Links the app's res/ with the res/ of every unpacked AAR through Debian's aapt (R.java for the app
# and each AAR package, and a resource apk for Robolectric), puts each AAR's classes.jar into
# target/classes, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$target/classes/com/android/tools"
res_args=() packages=()
for aar in $(find "$target/aars" -name '*.aar'); do
    [ -d "${aar%.aar}" ] || (mkdir -p "${aar%.aar}" && cd "${aar%.aar}" && jar xf "$aar")
done
for manifest in $(find "$target/aars" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$dir/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
# The app keeps its own hand-written Manifest class.
find "$gen" -name Manifest.java -delete
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obbenix.yzds_dilivery
PROPS
