#!/bin/bash
# Turns the AARs into class files and resources, makes R with aapt, and builds native-lib with gcc.
set -e
target="$1"; javahome="$2"; root="$(cd "$(dirname "$0")/.." && pwd)"
unpack() {  # $1 folder of AARs, $2 folder for their classes
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$2" != "$target/classes" ] && [ -e "$target/aars/$(basename "$aar")" ] && continue
        out="$target/aar-unpacked/$(basename "$aar" .aar)"
        rm -rf "$out"; mkdir -p "$out" "$2"
        unzip -qo "$aar" -d "$out"
        [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$2"
        for jar in "$out"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$2"; done
        if [ -d "$out/res" ] && [ -s "$out/R.txt" ]; then
            res+=(-S "$out/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
            packages="${packages:+$packages:}$pkg"
        fi
    done
}
res=(); packages=""
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
    --extra-packages "$packages" -F "$target/resources.ap_"
mkdir -p "$target/native"
gcc -shared -fPIC -I"$javahome/include" -I"$javahome/include/linux" -o "$target/native/libnative-lib.so" "$root/src/main/c/native-lib.c"
