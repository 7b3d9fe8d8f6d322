#!/usr/bin/env python3
"""Compiles src/main/res (with the ViewPagerIndicator res) into the resource apk with Debian's aapt,
giving every resource the number that the committed R.java holds.

usage: aapt.py VPI_RES FRAMEWORK_RES_APK OUT_APK GEN_SRC_DIR

A first aapt pass lists what res/ defines; a resource that R.java lacks fails the build, since aapt
would give it a free number that may be another name's. The second pass pins each resource with a
generated public.xml, and its numbers are checked against R.java.

aapt insists that type 0x01 be attr, while R.java numbers anim as 0x7f01. So anim is built in a
free type slot and then moved to 0x01 in the apk's resources.arsc (see move_type).
"""
import os, re, shutil, struct, subprocess, sys, zipfile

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

# A type that R.java puts in slot 0x01 other than attr is built in the first free slot instead.
types = {}
for (type_, name), value in known.items():
    types[type_] = value >> 16
first = [t for t in types if types[t] == 0x7f01 and t != "attr" and any(k[0] == t for k in defined)]
spare = max(types.values()) + 1
built_as = {t: (types[t] if t not in first else spare) for t in types}

values = os.path.join(work, "res", "values")
os.makedirs(values)
with open(os.path.join(values, "public.xml"), "w") as f:
    f.write("<resources>\n")
    for (type_, name) in sorted(defined):
        if type_ == "id":
            f.write('  <item type="id" name="%s"/>\n' % name)
        # R.java writes a style's dots as underscores; public.xml takes the real name.
        xml_name = name.replace("_", ".") if type_ == "style" else name
        number = (built_as[type_] << 16) | (known[(type_, name)] & 0xffff)
        f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (type_, xml_name, number))
    f.write("</resources>\n")

built = aapt([os.path.join(work, "res"), app_res, vpi_res], os.path.join(work, "final"),
             ["-m", "--custom-package", "com.viewpagerindicator", "-F", out_apk, "-J", gen_src])
wrong = sorted(k for k in built if (types[k[0]] << 16 | built[k] & 0xffff) != known.get(k)
               or built[k] >> 16 != built_as[k[0]])
if wrong:
    sys.exit("aapt numbered these unlike R.java: " + ", ".join("%s/%s" % k for k in wrong))


def move_type(arsc, old_id, new_id):
    """Gives type old_id's chunks the id new_id, and swaps the two slots' names in the type
    string pool (the new slot was empty, so nothing else refers to either number)."""
    data = bytearray(arsc)
    pos = struct.unpack_from("<H", data, 2)[0]  # past the table header
    pos += struct.unpack_from("<I", data, pos + 4)[0]  # past the global string pool
    package = pos
    type_strings = package + struct.unpack_from("<I", data, package + 268)[0]
    offsets = type_strings + struct.unpack_from("<H", data, type_strings + 2)[0]
    a, b = offsets + 4 * (old_id - 1), offsets + 4 * (new_id - 1)
    data[a:a + 4], data[b:b + 4] = data[b:b + 4], data[a:a + 4]
    pos = package + struct.unpack_from("<H", data, package + 2)[0]
    end = package + struct.unpack_from("<I", data, package + 4)[0]
    while pos < end:
        kind, _, size = struct.unpack_from("<HHI", data, pos)
        if kind in (0x0201, 0x0202) and data[pos + 8] == old_id:
            data[pos + 8] = new_id
        pos += size
    return bytes(data)


if first:
    moved = out_apk + ".tmp"
    with zipfile.ZipFile(out_apk) as src, zipfile.ZipFile(moved, "w") as dst:
        for item in src.infolist():
            content = src.read(item)
            if item.filename == "resources.arsc":
                for type_ in first:
                    content = move_type(content, built_as[type_] & 0xff, types[type_] & 0xff)
            dst.writestr(item, content)
    os.replace(moved, out_apk)
