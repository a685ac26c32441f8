[
 {
  "name": "News",
  "url": "https://news.example/",
  "icon": ""
 },
 {
  "name": "Mail",
  "url": "https://mail.example/",
  "icon": ""
 },
 {
  "name": "Maps",
  "url": "https://maps.example/",
  "icon": ""
 },
 {
  "name": "Video",
  "url": "https://video.example/",
  "icon": ""
 }
]
