# Unpacks the support library's AARs and makes R and the resource apk with aapt (run by Maven).
set -e
T=target
S= P=
for aar in $T/aar/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        S="$S -S $d/res"
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    -I /usr/share/android-framework-res/framework-res.apk ${P:+--extra-packages ${P#:}} \
    -J $T/generated-sources/r -F $T/resources.ap_
