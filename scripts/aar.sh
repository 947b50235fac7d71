#!/bin/sh
# Unpacks the support library aars (copied by maven-dependency-plugin) and runs aapt, which
# makes R.java for the app and each library package, and the resource apk Robolectric loads.
# The test aars' classes go to their own folder, which surefire adds to the test classpath.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-test-classes $T/aar-x $T/generated-sources/r
res=""
pkgs=""
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res="$res -S $dir/res"
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        pkgs="$pkgs${pkgs:+:}$pkg"
    fi
done
for aar in $T/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    dir=$T/aar-x/test-$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" classes.jar -d "$dir"
    unzip -q -o "$dir/classes.jar" -d $T/aar-test-classes -x 'META-INF/*' || [ $? -eq 11 ]
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res \
    -J $T/generated-sources/r --extra-packages "$pkgs" \
    -F $T/resources.ap_
