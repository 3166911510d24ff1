#!/usr/bin/env bash
# Unpacks the aars that pom.xml copies to target/aar and makes R and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "target/aar/$name" && mkdir -p "target/aar/$name"
    unzip -qo "$aar" -d "target/aar/$name"
    case "$name" in monitor|espresso-idling-resource) out=target/test-classes ;; *) out=target/classes ;; esac
    mkdir -p "$out" && unzip -qo "target/aar/$name/classes.jar" -d "$out"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages androidx.recyclerview:androidx.core \
    -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    -S target/aar/recyclerview/res -S target/aar/core/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
