#!/usr/bin/env python3
"""Compiles src/main/res (with the ViewPagerIndicator res) into the resource apk with Debian's aapt,
giving every resource the number that the committed R.java holds.

usage: aapt.py VPI_RES FRAMEWORK_RES_APK OUT_APK GEN_SRC_DIR

A first aapt pass lists what res/ defines; a resource that R.java lacks fails the build, since aapt
would give it a free number that may be another name's. The second pass pins each resource with a
generated public.xml, and its numbers are checked against R.java.
"""
import os, re, shutil, subprocess, sys

vpi_res, framework, out_apk, gen_src = sys.argv[1:5]
manifest = "src/main/AndroidManifest.xml"
app_res = "src/main/res"
work = os.path.join(os.path.dirname(out_apk), "aapt")


def r_java():
    ids, kind = {}, None
    for line in open("src/main/java/com/bravovex/win10controller/R.java", encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def aapt(res_dirs, symbols, extra=()):
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-I", framework,
           "--output-text-symbols", symbols, *extra]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    found = {}
    for line in open(os.path.join(symbols, "R.txt")):
        kind, type_, name, value = line.split(None, 3)
        if kind == "int" and type_ != "styleable":
            found[(type_, name)] = int(value, 16)
    return found


known = r_java()
shutil.rmtree(work, ignore_errors=True)
first = os.path.join(work, "first")
defined = aapt([app_res, vpi_res], first, ["-J", first])
missing = sorted(k for k in defined if k not in known)
if missing:
    sys.exit("res/ defines resources that R.java lacks: " + ", ".join("%s/%s" % k for k in missing))

values = os.path.join(work, "res", "values")
os.makedirs(values)
with open(os.path.join(values, "public.xml"), "w") as f:
    f.write("<resources>\n")
    for (type_, name) in sorted(defined):
        if type_ == "id":
            f.write('  <item type="id" name="%s"/>\n' % name)
        # R.java writes a style's dots as underscores; public.xml takes the real name.
        xml_name = name.replace("_", ".") if type_ == "style" else name
        f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (type_, xml_name, known[(type_, name)]))
    f.write("</resources>\n")

built = aapt([os.path.join(work, "res"), app_res, vpi_res], os.path.join(work, "final"),
             ["-m", "--custom-package", "com.viewpagerindicator", "-F", out_apk, "-J", gen_src])
wrong = sorted(k for k in built if built[k] != known.get(k))
if wrong:
    sys.exit("aapt numbered these unlike R.java: " + ", ".join("%s/%s" % k for k in wrong))
