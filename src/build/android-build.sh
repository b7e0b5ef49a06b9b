#!/usr/bin/env bash
# Android build steps that plain Maven cannot do by itself; called from pom.xml (exec-maven-plugin).
#   android-build.sh resources     unpack the AARs copied by maven-dependency-plugin, put their classes on the
#                                  compile class path (target/classes) and run aapt: R.java + resources.ap_
#   android-build.sh test-classes  put the classes of test-scoped AARs (androidx.test:monitor, ...) into
#                                  target/test-classes
# All paths come from environment variables set in pom.xml.
set -euo pipefail

# Extract classes.jar (and libs/*.jar) of an unpacked AAR into a class directory.
unpack_classes() {
    local aar_dir=$1 out=$2 jar
    mkdir -p "$out"
    for jar in "$aar_dir"/classes.jar "$aar_dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    return 0
}

unpack_aar() {
    local aar=$1 dest=$2
    rm -rf "$dest"
    mkdir -p "$dest"
    unzip -qo "$aar" -d "$dest"
}

case "${1:-}" in
resources)
    # Up to date? (same AAR set, extra packages and script; no source resource newer than the last output)
    stamp=$(dirname "$RESOURCE_APK")/aapt.stamp
    fingerprint=$({ ls -l --full-time "$AAR_DIR"; echo "$EXTRA_PACKAGES"; cat "$0"; } | md5sum)
    if [ -f "$RESOURCE_APK" ] && [ -d "$GEN_DIR" ] && [ -f "$CLASSES_DIR/.aar-classes" ] &&
        [ "$(cat "$stamp" 2>/dev/null)" = "$fingerprint" ] &&
        [ -z "$(find "$MANIFEST" "$RES_DIR" "$ASSETS_DIR" -newer "$RESOURCE_APK" 2>/dev/null | head -n 1)" ]; then
        exit 0
    fi
    rm -f "$stamp"
    res_args=()
    packages=$EXTRA_PACKAGES
    for aar in "$AAR_DIR"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$UNPACK_DIR/$(basename "$aar" .aar)
        unpack_aar "$aar" "$dir"
        unpack_classes "$dir" "$CLASSES_DIR"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
        # A library whose R.txt lists symbols reads its own R class at run time: let aapt generate it.
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages=${packages:+$packages:}$pkg
        fi
    done
    rm -rf "$GEN_DIR"
    mkdir -p "$GEN_DIR" "$(dirname "$RESOURCE_APK")"
    cmd=("$AAPT" package -f -m --auto-add-overlay
        -M "$MANIFEST" -I "$ANDROID_JAR"
        -S "$RES_DIR" "${res_args[@]}"
        -J "$GEN_DIR" -F "$RESOURCE_APK")
    if [ -n "$packages" ]; then
        cmd+=(--extra-packages "$packages")
    fi
    if [ -d "$ASSETS_DIR" ]; then
        cmd+=(-A "$ASSETS_DIR")
    fi
    echo "${cmd[*]}" > "$(dirname "$RESOURCE_APK")/aapt-command.txt"
    "${cmd[@]}"
    touch "$CLASSES_DIR/.aar-classes"
    echo "$fingerprint" > "$stamp"
    ;;
test-classes)
    for aar in "$TEST_AAR_DIR"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$UNPACK_DIR/test/$(basename "$aar" .aar)
        unpack_aar "$aar" "$dir"
        unpack_classes "$dir" "$TEST_CLASSES_DIR"
    done
    ;;
*)
    echo "usage: $0 resources|test-classes" >&2
    exit 2
    ;;
esac
