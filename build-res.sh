#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars: their classes go to target/classes, their
# res folders to aapt, which makes R (for the app and each AAR with resources) and the resource
# APK that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=()
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$T/aar/$name"
    if [ -f "$T/aar/$name/classes.jar" ]; then
        unzip -q -o "$T/aar/$name/classes.jar" -d $T/classes
    fi
    if [ -d "$T/aar/$name/res/values" ]; then
        res_args+=(-S "$T/aar/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $T/classes/META-INF
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
