#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: puts the classes of each unpacked AAR on the
# class path, makes R and the resource apk with aapt, writes Robolectric's test_config.properties
# and builds the native library of the photo filters. Usage: tools/aapt.sh TARGET_DIR
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/native" "$target/generated-test-resources/robolectric/com/android/tools"

res_args=()
packages=()
for file in "$aars"/*.aar; do
    aar=${file%.aar}
    # classes.jar and libs/*.jar of the AAR go into the output folder, once
    if [ ! -e "$aar/.extracted" ]; then
        unzip -qo "$file" -d "$aar"
        for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        # aapt 1 reads <id name="x"/> only as <item type="id" name="x"/>
        [ -f "$aar/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$aar/res/values/values.xml"
        touch "$aar/.extracted"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
# the app's own R under the other names its code reads it by
packages+=(com.ralderex.photo.cut.paste.background.editor com.ralderex.dialogutils com.ralderex.stickerview)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.ralderex.cutandpast
PROPS

# libNativeImageProcessor.so, which MainActivity loads
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
native=$base/stubs/native/NativeImageProcessor.c
if [ -f "$native" ]; then
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        "$native" -o "$target/native/libNativeImageProcessor.so"
fi
