#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources), from the project's root.

The first commit's files named in build/left-out.txt stay out of compilation: the others are
copied from src/main/java to target/build-sources, which Maven compiles.
Maven puts no AAR on a class path and Debian's aapt (API 29 framework) can't read some library
resources, so this step:
1. unzips each AAR's classes (classes.jar, libs/*.jar) into target/classes, or target/test-classes
   for the test-only ones;
2. copies each AAR's res/ and rewrites what aapt 10 rejects (values <id/>, android:lStar, style
   items naming framework attributes newer than API 29);
3. runs aapt over the app's and the libraries' resources: R classes for com.teambuddie.app and every
   library package, and the resource APK that Robolectric reads;
4. writes Robolectric's test_config.properties;
5. builds the native library stand-ins in stubs/native with gcc into target/native, where the
   tests' JNA looks for them.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = os.path.abspath("target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
APP_RES = os.path.abspath("src/main/res")
APP_ASSETS = os.path.abspath("src/main/assets")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
RES_APK = os.path.join(TARGET, "resources.ap_")


def sync_sources():
    with open("build/left-out.txt", encoding="utf-8") as f:
        left_out = {line.strip() for line in f if line.strip()}
    root, into = "src/main/java", os.path.join(TARGET, "build-sources")
    wanted = set()
    for folder, _, files in os.walk(root):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), root)
            if rel in left_out:
                continue
            wanted.add(rel)
            src, dst = os.path.join(root, rel), os.path.join(into, rel)
            if not os.path.exists(dst) or open(src, "rb").read() != open(dst, "rb").read():
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
    for folder, _, files in os.walk(into):
        for name in files:
            path = os.path.join(folder, name)
            if os.path.relpath(path, into) not in wanted:
                os.remove(path)


def unzip_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as classes:
                    for entry in classes.namelist():
                        if not entry.startswith("META-INF/") or entry.endswith(".kotlin_module"):
                            classes.extract(entry, into)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode()
        r_txt = z.read("R.txt").decode() if "R.txt" in z.namelist() else ""
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return package, r_txt.strip() != ""


def copy_res(aar, into):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None
        for n in names:
            z.extract(n, into)
    return os.path.join(into, "res")


def patch_res(res_dir, dropped_attrs):
    for path in glob.glob(os.path.join(res_dir, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item name="\1" type="id"/>', new)
        # android:lStar (API 31) as a local attribute named so that the R field stays the same
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        for attr in dropped_attrs:
            new = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % re.escape(attr), "", new)
            new = re.sub(r'\s+android:%s="[^"]*"' % re.escape(attr), "", new)
            new = new.replace('<attr name="android:%s"/>' % attr, "")
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def main():
    sync_sources()
    build_native()
    stamp = os.path.join(TARGET, "aar", "unpacked.stamp")
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aar", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(TARGET, "aar", "test", "*.aar")))
                 if os.path.basename(a) not in main_names]
    res_root = os.path.join(TARGET, "aar", "res")
    # Unpacked again whenever the set of AARs changes.
    listing = "\n".join(main_aars + test_aars)
    if not os.path.exists(stamp) or open(stamp).read() != listing:
        for aar in main_aars:
            unzip_classes(aar, os.path.join(TARGET, "classes"))
        for aar in test_aars:
            unzip_classes(aar, os.path.join(TARGET, "test-classes"))
        shutil.rmtree(res_root, ignore_errors=True)
        with open(stamp, "w") as f:
            f.write(listing)

    lib_res, packages = [], []
    for aar in main_aars + test_aars:
        name = os.path.basename(aar)[:-4]
        res = os.path.join(res_root, name, "res")
        if not os.path.isdir(res):
            res = copy_res(aar, os.path.join(res_root, name))
            if res:
                patch_res(res, [])
        if res:
            lib_res.append(res)
        package, has_r = aar_package(aar)
        if has_r and package not in packages:
            packages.append(package)

    os.makedirs(R_DIR, exist_ok=True)
    dropped = set()
    for _ in range(20):
        cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-S", APP_RES]
        for res in lib_res:
            cmd += ["-S", res]
        cmd += ["-I", FRAMEWORK, "-m", "-J", R_DIR, "--extra-packages", ":".join(packages),
                "-F", RES_APK]
        if os.path.isdir(APP_ASSETS):
            cmd += ["-A", APP_ASSETS]
        run = subprocess.run(cmd, capture_output=True, text=True)
        if run.returncode == 0:
            break
        # Framework attributes newer than API 29 that library styles name: drop them and retry.
        missing = set(re.findall(r"attr 'android:([A-Za-z0-9_]+)'", run.stderr))
        missing |= set(re.findall(r"attribute 'android:([A-Za-z0-9_]+)'", run.stderr))
        missing |= set(re.findall(r"No resource identifier found for attribute '([A-Za-z0-9_]+)' in package 'android'", run.stderr))
        if not missing - dropped:
            raise SystemExit("aapt failed:\n" + run.stderr)
        dropped |= missing
        for res in lib_res:
            patch_res(res, sorted(dropped))
    else:
        raise SystemExit("aapt failed:\n" + run.stderr)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % RES_APK)
        f.write("android_custom_package=com.teambuddie.app\n")


def build_native():
    out = os.path.join(TARGET, "native")
    os.makedirs(out, exist_ok=True)
    for source in glob.glob("stubs/native/*.c"):
        library = os.path.join(out, "lib%s.so" % os.path.basename(source)[:-2])
        if not os.path.exists(library) or os.path.getmtime(library) < os.path.getmtime(source):
            subprocess.run(["gcc", "-shared", "-fPIC", "-O1", "-o", library, source], check=True)


if __name__ == "__main__":
    main()
