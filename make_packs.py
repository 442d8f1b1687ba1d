#!/usr/bin/env python3
# Writes the packed assets that resourceloader unpacks (ImageLoader.java, JsonLoader.java):
#   index (JSON array of {originName, uuidName, size, preFixSize[, secret]}) + blob (the files back to back).
# Images are placeholder PNGs: one solid colour each; those that the code shows as a button with no
# text of its own carry a word (WORDS), written with Pillow and DejaVu Sans (Debian: python3-pil,
# fonts-dejavu-core). A tool, not part of the app: run from anywhere, python3 make_packs.py
import colorsys, io, json, os, re, struct, uuid, zlib

IMAGES = """
mosdk_platform_back mosdk_platform_close dl_v2_close_bg dl_v2_right_close_bg dl_v2_change_account_bg
dl_v2_button_bg_blue_small dl_v2_button_bg_red_small dl_v2_icon_tip_account dl_v2_icon_tip_pw dl_v2_icon_tip_phone
dl_v2_icon_tip_check_number dl_v2_icon_tip_email dl_v2_user_avatar_big dl_user_center_detail_tip dl_user_center_find_pw
dl_user_center_bind_phone dl_user_center_bind_email dl_user_center_connect_us dl_user_center_faq dl_user_center_activity
dl_user_center_cange_account_tip mosdk_login_form_show_logged_users mosdk_login_form_hide_logged_users
mosdk_login_form_show_password mosdk_login_form_hide_password mosdk_login_form_logged_user_avatar
mosdk_login_form_facebook_tip mosdk_login_form_google_tip mosdk_login_form_delete_logged_user mosdk_fw_bg
mosdk_fw_user_center mosdk_fw_kefu_image mosdk_fw_facebook_image mosdk_fw_gonggao_iamge mosdk_fw_huodong_image
mosdk_fw_chuzhi_image mosdk_fw_close_sv_bg mosdk_announcement_form_content_normal_item_bg
mosdk_announcement_form_content_selected_item_bg mosdk_common_activity_close_actvity_btn_bg
mosdk_common_activity_show_actvity_des_btn_bg mosdk_common_activity_close_actvity_des_btn_bg mosdk_activity_two_bg_image
mosdk_activity_two_dot_image mosdk_activity_two_close_btn_bg dmsdk_facebook_activity_bg dmsdk_facebook_activity_close_bg_b
dmsdk_facebook_activty_content_bg dmsdk_facebook_des_content_bg dmsdk_facebook_activty_close_des_btn_bg
dmsdk_facebook_activity_show_des_btn_bg dmsdk_facebook_activity_send_bg dmsdk_facebook_activity_invite_icon
dmsdk_facebook_activity_invite_btn_bg dmsdk_facebook_activity_invited_progress_bg mosdk_select_pt_activity_close_btn_bg
mosdk_select_pt_discount_des_icon_c mosdk_wyzf_colse_activity_btn_image mosdk_activity_style_c mosdk_activity_style_d
mosdk_activity_style_g mosdk_activity_style_n mosdk_activity_style_c1 mosdk_activity_style_d1 mosdk_activity_style_g1
mosdk_activity_style_n1 mosdk_activity_style_j1 mosdk_activity_style_nn mosdk_activity_style_nn1 mosdk_eactivity_style_e
mosdk_eactivity_style_e1 mosdk__activity_style_j mosdk_discount_des_icon_g mosdk_discount_des_icon_d
mosdk_discount_des_icon_n
""".split() + ["dmsdk_facebook_itent_%s_%d_%d" % (s, n, i)
               for s in ("selected", "normal") for n in range(1, 5) for i in range(n)]

# first matching word decides the colour; other names get a colour of their own from their name
COLOURS = [("selected", 0xFB8C00), ("normal", 0xB0BEC5), ("close", 0xC62828), ("delete", 0xD32F2F),
           ("back", 0x616161), ("blue", 0x1E88E5), ("red", 0xE53935), ("show", 0x43A047), ("hide", 0xFFB300),
           ("facebook", 0x3B5998), ("google", 0xDB4437), ("avatar", 0x78909C), ("tip", 0x00897B),
           ("content_bg", 0xFFFFFF), ("activity_bg", 0xE3F2FD), ("progress_bg", 0xE3F2FD), ("bg_image", 0xE3F2FD)]

# A button's word says what a tap does (the password toggle shows "hide_password" while the password
# is hidden). Payment styles as PtStyleAdapter and the wyzf Plugin route them: n (and b, l, m, nn)
# Google Play, the others the web payment channel of their letter (h and j share one image).
WORDS = dict(mosdk_platform_back="Back", mosdk_platform_close="Close", dl_v2_close_bg="Close",
             dl_v2_right_close_bg="Close", dmsdk_facebook_activity_close_bg_b="Close",
             dmsdk_facebook_activty_close_des_btn_bg="Close", dl_v2_change_account_bg="Switch",
             mosdk_login_form_show_logged_users="Show", mosdk_login_form_hide_logged_users="Hide",
             mosdk_login_form_hide_password="Show", mosdk_login_form_show_password="Hide",
             mosdk_login_form_delete_logged_user="Delete", mosdk_fw_bg="Menu",
             dmsdk_facebook_activity_show_des_btn_bg="Info")
# by the letter in the style image's name; its "1" variant says the same
STYLE_WORDS = dict(n="Google Play", nn="Google Play", c="Web C", d="Web D", e="Web E", g="Web G", j="Web H/J")


def colour(name):
    for word, rgb in COLOURS:
        if word in name:
            return rgb.to_bytes(3, "big")
    hue = zlib.crc32(name.encode()) % 360 / 360.0
    return bytes(int(c * 255) for c in colorsys.hsv_to_rgb(hue, 0.7, 0.7))


def png(rgb, w=48, h=48):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + rgb * w for _ in range(h))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def worded(rgb, word, w, h):
    from PIL import Image, ImageDraw, ImageFont
    image = Image.new("RGB", (w, h), tuple(rgb))
    ink = (0, 0, 0) if 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2] > 150 else (255, 255, 255)
    size = 16
    while True:
        font = ImageFont.truetype("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf", size)
        box = ImageDraw.Draw(image).textbbox((0, 0), word, font=font)
        if box[2] - box[0] <= w - 6 or size <= 8:
            break
        size -= 1
    ImageDraw.Draw(image).text((w / 2, h / 2), word, fill=ink, font=font, anchor="mm")
    out = io.BytesIO()
    image.save(out, "PNG", optimize=True)
    return out.getvalue()


def image(name):
    style = re.fullmatch(r"mosdk_+e?activity_style_([a-z]+?)1?", name)
    if style:
        # the style grid's cells are 96x64 (mosdk_wyzf_select_pt_style_listview_cell)
        return worded(colour(name), STYLE_WORDS[style.group(1)], 96, 64)
    return worded(colour(name), WORDS[name], 48, 48) if name in WORDS else png(colour(name))


def pack(files, index_name, blob_name, extra):
    index, blob = [], b""
    for name, data in files:
        index.append(dict(originName=name, uuidName=str(uuid.uuid5(uuid.NAMESPACE_URL, name)),
                          size=len(data), preFixSize=0, **extra))
        blob += data
    with open(index_name, "w") as f:
        json.dump(index, f, indent=1)
    with open(blob_name, "wb") as f:
        f.write(blob)


os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), "src", "main", "assets"))
pack([(n + ".png", image(n)) for n in IMAGES], "haiwan_images.json", "haiwan_images.bin", {})
# JsonLoader needs "secret" on the entries; the placeholder file is plain JSON, so it is empty
pack([("placeholder.json", b'{"placeholder": true}')], "haiwan_jsons.json", "haiwan_jsons.bin", {"secret": ""})
# the stored-accounts toggles' picture before the code first sets one (haiwan_change_user_form_layout)
os.makedirs("../res/drawable-nodpi", exist_ok=True)
with open("../res/drawable-nodpi/mosdk_login_form_show_logged_users.png", "wb") as f:
    f.write(image("mosdk_login_form_show_logged_users"))
