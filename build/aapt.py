#!/usr/bin/env python3
"""generate-sources step: puts each AAR's classes on the class path and makes R with Debian's aapt.

Usage: aapt.py <basedir> <target dir> <framework-res.apk>
"""
import glob, io, os, re, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
res_dirs, packages = [], []


def unpack(jar_bytes, into):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for name in jar.namelist():
            if not name.endswith("/") and not name.startswith("META-INF/"):
                jar.extract(name, into)


for kind, classes in (("main", "classes"), ("test", "test-classes")):
    for aar in sorted(glob.glob(os.path.join(target, "aars", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack(z.read(entry), os.path.join(target, classes))
            if kind != "main":
                continue
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                out = os.path.join(target, "aar-res", name)
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        z.extract(n, out)
                res_dirs.append(os.path.join(out, "res"))
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if "R.txt" in names and z.read("R.txt").strip():
                packages.append(package)

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
       "-S", os.path.join(base, "src", "main", "res")]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework,
        "-J", gen, "-F", os.path.join(target, "resources.ap_")]
if packages:
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
sys.exit(subprocess.call(cmd))
