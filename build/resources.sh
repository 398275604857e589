#!/usr/bin/env bash
# generate-sources step: unpacks the AARs, links the resources with Debian's aapt2 and writes the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="cn.lannenia.favo cn.lannenia.maybe cn.lannenia.im cn.lannenia.common cn.lannenia.base com.example.work"
mkdir -p $T/aars $T/classes $T/test-classes $T/res-flat $T/generated-sources/r

# 1. each AAR: unpacked to target/aars/<name>, its jars into the class output
unpack() { # aar, class output
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local dir=$T/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
  return 0
}
for aar in $T/aar-files/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-files/test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

# 2. compile each library's res/ and the app's
libs=()
for dir in $T/aars/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  [ -f "$T/aar-files/main/$name.aar" ] || continue
  if [ ! -f $T/res-flat/$name.zip ] || [ "$dir/.done" -nt $T/res-flat/$name.zip ]; then
    aapt2 compile --dir "$dir/res" -o $T/res-flat/$name.zip
  fi
  libs+=("$name")
done
rm -f $T/res-flat/app.zip
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip

# lowest-level libraries first, the app last so that its resources win
order=()
for first in core annotation-experimental customview vectordrawable vectordrawable-animated; do
  for n in "${libs[@]}"; do [ "$n" = "$first" ] && order+=("$n"); done
done
for n in "${libs[@]}"; do
  case " ${order[*]} appcompat-resources appcompat material " in *" $n "*) ;; *) order+=("$n");; esac
done
for last in appcompat-resources appcompat material; do
  for n in "${libs[@]}"; do [ "$n" = "$last" ] && order+=("$n"); done
done
rargs=()
for n in "${order[@]}"; do rargs+=(-R "$T/res-flat/$n.zip"); done

# 3. link
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --stable-ids src/main/stable-ids.txt --output-text-symbols $T/R.txt \
  --min-sdk-version 21 --target-sdk-version 34 "${assets[@]}" "${rargs[@]}" -R $T/res-flat/app.zip

# 4. R classes: every app package gets the whole table, each library only the names in its own R.txt
python3 - "$T" "$APP_PACKAGES" <<'PY'
import os, re, sys, glob
T, apps = sys.argv[1], sys.argv[2].split()
table = {}
for line in open(T + "/R.txt"):
    m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
    if m:
        table[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
def write(pkg, keys):
    types = {}
    for k in sorted(keys):
        if k in table:
            types.setdefault(k[0], []).append(k)
    out = ["package %s;\n\npublic final class R {" % pkg]
    for t in sorted(types):
        out.append("  public static final class %s {" % t)
        for k in types[t]:
            jt, v = table[k]
            out.append("    public static final %s %s = %s;" % (jt, k[1], "new int[] " + v if jt == "int[]" else v))
        out.append("  }")
    out.append("}\n")
    d = os.path.join(T, "generated-sources/r", *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    text = "\n".join(out)
    path = d + "/R.java"
    if not os.path.exists(path) or open(path).read() != text:
        open(path, "w").write(text)
for p in apps:
    write(p, table.keys())
for man in glob.glob(T + "/aars/*/AndroidManifest.xml"):
    d = os.path.dirname(man)
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    if not os.path.exists(d + "/R.txt") or pkg in apps:
        continue
    keys = set()
    for line in open(d + "/R.txt"):
        parts = line.split()
        if len(parts) >= 3:
            keys.add((parts[1], parts[2]))
    if keys:
        write(pkg, keys)
PY

# 5. app.router.RouteTable: each @Route path in src/main/java and its class. ARouter finds them on a
#    device by scanning the dex files, which Robolectric has none of; app.router.RouteRegistry loads
#    this table. cn.lannenia.favo's copies come first, so the program's class wins a path both declare.
python3 - "$T" <<'PY'
import os, re, sys, subprocess
files = subprocess.run(["grep", "-rlE", "^@Route\\(", "src/main/java"], capture_output=True, text=True).stdout.split()
files.sort(key=lambda f: ("/cn/lannenia/favo/" not in f, f))
rows = []
for f in files:
    text = open(f, encoding="utf-8").read()
    pkg = re.search(r"^package\s+([\w.]+)", text, re.M).group(1)
    for path, cls in re.findall(r'^@Route\(path = "([^"]+)"\)\s*\n.*?\bclass\s+(\w+)', text, re.M):
        rows.append('        "%s", %s.%s.class,' % (path, pkg, cls))
out = ("package app.router;\n\n// Written by build/resources.sh from the @Route declarations in src/main/java.\n"
       "final class RouteTable {\n    static final Object[] ROUTES = {\n" + "\n".join(rows) + "\n    };\n}\n")
d = sys.argv[1] + "/generated-sources/r/app/router"
os.makedirs(d, exist_ok=True)
if not os.path.exists(d + "/RouteTable.java") or open(d + "/RouteTable.java").read() != out:
    open(d + "/RouteTable.java", "w").write(out)
PY
