#!/bin/sh
# Build step run by Maven in generate-sources: unpacks the AARs that target/aars.txt lists
# (maven-dependency-plugin:list) onto the class path and compiles the app's and the AARs'
# resources with Debian's aapt into R.java and target/resources.ap_ (read by Robolectric).
set -e
T=target
STAMP=$T/prepare-android.stamp
if [ -f "$STAMP" ] && [ -z "$(find pom.xml build src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$STAMP" | head -n 1)" ]; then
    exit 0
fi
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=""
# Lines look like "   group:artifact:aar:version:scope:/abs/path.aar" (a module note may follow).
for line in $(grep ':aar:' $T/aars.txt | sed 's/^ *//; s/ .*$//'); do
    artifact=$(echo "$line" | cut -d: -f2)
    scope=$(echo "$line" | cut -d: -f5)
    file=$(echo "$line" | cut -d: -f6-)
    dir=$T/aar/$artifact
    rm -rf "$dir"
    unzip -q -o "$file" -d "$dir"
    dest=$T/classes
    if [ "$scope" = "test" ]; then
        dest=$T/test-classes
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$dest"
        fi
    done
    if [ "$scope" != "test" ] && [ -d "$dir/res" ]; then
        RES="$RES -S $dir/res"
    fi
done
aapt package -f -m --auto-add-overlay --no-crunch \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $RES -A src/main/assets \
    -F $T/resources.ap_ -J $T/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.design:android.support.coordinatorlayout:android.support.transition:android.support.v7.cardview:android.support.v7.recyclerview:android.support.mediacompat:in.srain.cube.views.ptr
touch "$STAMP"
