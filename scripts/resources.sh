#!/bin/sh
# Puts the support-library AARs' classes on the class path (target/classes), makes R for the app
# and for each library package with Debian's aapt, and the resource apk Robolectric loads.
# Also makes the stand-in server's keystore ($1, password $2) once.
set -e
keystore=$1
storepass=$2
out=target/aars-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r

res=""
packages=""
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res="$res -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="${packages:+$packages:}$package"
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res \
    --extra-packages "$packages" -J target/generated-sources/r -F target/resources.ap_

if [ ! -f "$keystore" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -dname CN=www.googleapis.com \
        -ext SAN=dns:www.googleapis.com -validity 3650 -storetype PKCS12 \
        -keystore "$keystore" -storepass "$storepass" >/dev/null 2>&1
fi
