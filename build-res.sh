#!/bin/bash
# Unpacks the support AARs and the PullToRefresh apklib, then has Debian's aapt make R and the
# resource APK that Robolectric runs on (Maven puts no AAR on a class path).
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/apklib
RES=()
PKGS=()
unpack() { # $1 = aar, $2 = where its classes go
    local d=$T/aar/$(basename "$1" .aar)
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for a in $T/libs/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-libs/*.aar; do [ -e "$T/libs/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
unzip -qo $T/libs/*.apklib -d $T/apklib
RES+=(-S $T/apklib/res)
PKGS+=("$(grep -o 'package="[^"]*"' $T/apklib/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brarelor.hebeupreject
PROPS
