#!/bin/bash
# Puts each AAR's classes into target/classes and compiles resources with aapt into R.java and an .ap_.
set -e
cd "$(dirname "$0")"
T=target
APP=com.zenreren.aiLessonPreparatio.toc
# R packages of the project's own modules that the code imports
OWN=com.zenreren.cpbase.authentication:com.zenreren.toclibrary:com.zenreren.personalcenter:com.zenreren.wordtrian:com.zenreren.englishtrain:com.zenreren.answer:com.zenreren.znbkk.base:com.zenreren.znbkxx.testreview:com.zenreren.znbkxx.stuanalysis:com.zenreren.znbkxx.wrongques:com.zenreren.proengtrain:com.example.memberVip:com.example.photographyreview:com.example.simulationtraining:com.example.speechsynthesis:com.example.stucomment
# target/src: a tree of links to every file of src/main/java but those listed in pending.txt, and to stubs/
rm -rf $T/src
(cd src/main/java && find . -type f | sed 's#^./##' | grep -vxFf ../../../pending.txt) | while read -r f; do
  mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"
done
[ -d stubs ] && (cd stubs && find . -type f \( -name "*.java" -o -name "*.kt" \) | sed 's#^./##') | while read -r f; do
  mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/stubs/$f" "$T/src/$f"
done
mkdir -p $T/classes $T/generated-sources/r
res=(); pkgs=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar); [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    # Debian's aapt (v1) reads <item type="id"/>, not the newer <id/> tag
    find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
    # nor a format on a framework attribute, nor a layout's @id/ that is declared further down
    find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -name "*.xml" -path "*layout*" -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "$OWN:${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP
P
